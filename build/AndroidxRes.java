/*
 * Copies each androidx resource directory under OUT, pruning whatever the support directories
 * already provide. main first scans the support directories into two sets. present holds the
 * type/name key of every file and of every top-level value resource. defined holds attr names that
 * carry a format or child elements. It then walks the androidx directories: values XML files go
 * through rewrite, which edits the DOM using those sets and the framework list before write
 * serialises it, and other files are copied only when their key is not in present. The support
 * scan must finish before any androidx file is handled, because both sets are only read
 * afterwards.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step (build/aapt.sh): copies the androidx libraries' resources (PhotoEditor's dependencies) so that
 * Debian's aapt reads them beside the support library's. What the support library already has (layouts, styles,
 * drawables, ...) is left out, so the support library's own stay in use; styleables are kept, as androidx's are
 * the newer ones. Attributes the support library defines are only referred to, not defined again in another
 * format, framework attributes newer than the framework aapt builds against are left out of styleables, and
 * {@code <id>} tags become {@code <item type="id">}.
 * Usage: java AndroidxRes.java OUT FRAMEWORK_ATTRS_FILE SUPPORT_RES... -- ANDROIDX_RES...
 */
public class AndroidxRes {

    public static void main(String[] args) throws Exception {
        Path out = Path.of(args[0]);
        Set<String> framework = new HashSet<>(Files.readAllLines(Path.of(args[1])));
        List<Path> support = new ArrayList<>();
        List<Path> androidx = new ArrayList<>();
        // Arguments before "--" are support directories and those after it are androidx ones;
        // without "--" every directory counts as support and nothing is written.
        List<Path> into = support;
        for (int i = 2; i < args.length; i++) {
            if (args[i].equals("--")) {
                into = androidx;
            } else {
                into.add(Path.of(args[i]));
            }
        }
        Set<String> defined = new HashSet<>();
        Set<String> present = new HashSet<>();
        for (Path res : support) {
            try (Stream<Path> files = Files.walk(res)) {
                // Every regular file adds a key, values XML files included; for example,
                // values-v21/styles.xml adds "values/styles", which no copied file is ever checked
                // against.
                files.filter(Files::isRegularFile).forEach(file -> present.add(key(file)));
            }
            for (Path file : valueFiles(res)) {
                for (Node node : children(parse(file).getDocumentElement())) {
                    present.add(key((Element) node));
                }
                NodeList attrs = parse(file).getElementsByTagName("attr");
                for (int i = 0; i < attrs.getLength(); i++) {
                    Element attr = (Element) attrs.item(i);
                    // An attr counts as defined only if it has a format or any child element, such
                    // as enum or flag values; a bare reference like <attr name="x"/> does not
                    // count. getElementsByTagName finds attrs at any depth, so ones inside a
                    // declare-styleable count too.
                    if (attr.hasAttribute("format") || attr.getElementsByTagName("*").getLength() > 0) {
                        defined.add(attr.getAttribute("name"));
                    }
                }
            }
        }
        for (Path res : androidx) {
            // Output goes under the name of the resource directory's parent, e.g. a res at
            // .../appcompat/res writes to OUT/appcompat, keeping each file's relative path below
            // it.
            Path target = out.resolve(res.getParent().getFileName().toString());
            try (Stream<Path> files = Files.walk(res)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    Path copy = target.resolve(res.relativize(file).toString());
                    // Directories are created before the type check, so a skipped file still
                    // leaves its folder in OUT.
                    Files.createDirectories(copy.getParent());
                    // Values files are always rewritten and written, even when every element is
                    // pruned; other files are copied only when no support file has the same key,
                    // and they overwrite earlier output.
                    if (file.getParent().getFileName().toString().startsWith("values")) {
                        write(rewrite(parse(file), defined, present, framework), copy.toFile());
                    } else if (!present.contains(key(file))) {
                        Files.copy(file, copy, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /**
     * Edits doc in place and returns it. children() hands back a fresh list, so replacing or
     * removing nodes during the loop skips no siblings, as it would with a live NodeList.
     */
    private static Document rewrite(Document doc, Set<String> defined, Set<String> present, Set<String> framework) {
        Element root = doc.getDocumentElement();
        for (Node node : children(root)) {
            Element element = (Element) node;
            String name = element.getAttribute("name");
            // The id test comes first, so ids are never pruned as present; the new item carries
            // only the name, and anything else the <id> held is dropped.
            if (element.getTagName().equals("id")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", name);
                root.replaceChild(item, element);
            } else if (element.getTagName().equals("attr") ? defined.contains(name)
                    : !element.getTagName().equals("declare-styleable") && present.contains(key(element))) {
                // Top-level attrs go when the support library defines them, and other resources go
                // when their key is present; styleables are never removed here.
                root.removeChild(element);
            } else if (element.getTagName().equals("declare-styleable")) {
                for (Node child : children(element)) {
                    Element attr = (Element) child;
                    String attrName = attr.getAttribute("name");
                    // A framework attr survives only if its full "android:"-prefixed name is a
                    // line of the framework file, so that file's lines must carry the prefix.
                    if (attrName.startsWith("android:") && !framework.contains(attrName)) {
                        element.removeChild(attr);
                    } else if (defined.contains(attrName)) {
                        // Stripping format and child values turns a support-defined attr into a
                        // plain reference to the support definition.
                        attr.removeAttribute("format");
                        for (Node value : children(attr)) {
                            attr.removeChild(value);
                        }
                    }
                }
            }
        }
        return doc;
    }

    /** A file resource's type and name, e.g. "layout/abc_screen_simple". */
    private static String key(Path file) {
        String name = file.getFileName().toString();
        // Qualifiers after the first "-" are dropped and the name is cut at its first dot, e.g.
        // drawable-hdpi/abc_btn.9.png gives "drawable/abc_btn"; a file name without a dot makes
        // substring throw.
        return file.getParent().getFileName().toString().split("-")[0] + "/" + name.substring(0, name.indexOf('.'));
    }

    /** A value resource's type and name, e.g. "style/Theme.AppCompat". */
    private static String key(Element element) {
        String type = element.getTagName();
        // string-array, integer-array and array all map to "array"; <item> takes its type
        // attribute, so <item type="id" name="a"> and <id name="a"> both give "id/a".
        if (type.endsWith("array")) {
            type = "array";
        } else if (type.equals("item")) {
            type = element.getAttribute("type");
        }
        return type + "/" + element.getAttribute("name");
    }

    private static List<Node> children(Element parent) {
        List<Node> elements = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Only element nodes are kept, so whitespace text and XML comments never reach the
            // casts to Element.
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                elements.add(nodes.item(i));
            }
        }
        return elements;
    }

    private static List<Path> valueFiles(Path res) throws Exception {
        try (Stream<Path> files = Files.walk(res)) {
            // Any directory whose name starts with "values" counts, qualified ones like values-v21
            // included.
            return files.filter(f -> f.getParent().getFileName().toString().startsWith("values")
                    && f.toString().endsWith(".xml")).toList();
        }
    }

    private static Document parse(Path file) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile());
    }

    private static void write(Document doc, File file) throws Exception {
        // Written with a default Transformer, so no indentation or other output properties are
        // set.
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
    }
}
