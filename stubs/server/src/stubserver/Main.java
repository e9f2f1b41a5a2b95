// Stand-in for the app's backend, for local runs and tests: starts the http and https listeners over one store.
package stubserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path base = baseDir();
        Path seed = Path.of(System.getProperty("stub.seed", base.resolve("seed.txt").toString()));
        Path keystore = Path.of(System.getProperty("stub.keystore", base.resolve("out/stub.p12").toString()));
        String storepass = System.getProperty("stub.storepass", "changeit");
        InetAddress host = InetAddress.getByName(System.getProperty("stub.host", "127.0.0.1"));
        int httpPort = Integer.getInteger("stub.http.port", 80);
        int httpsPort = Integer.getInteger("stub.https.port", 443);

        Api api = new Api(new Store(seed));
        ExecutorService pool = Executors.newCachedThreadPool();

        HttpServer http = HttpServer.create(new InetSocketAddress(host, httpPort), 64);
        http.createContext("/", api);
        http.setExecutor(pool);

        if (!Files.exists(keystore)) {
            makeKeystore(keystore, storepass);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, storepass.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, storepass.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(host, httpsPort), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", api);
        https.setExecutor(pool);

        http.start();
        https.start();
        System.out.println("stub server: http://" + host.getHostAddress() + ":" + httpPort + " https://"
                + host.getHostAddress() + ":" + httpsPort + " seed=" + seed + " keystore=" + keystore);
    }

    /** stubs/server, found from the classes directory (stubs/server/out/classes), else from the working directory. */
    private static Path baseDir() {
        try {
            Path cls = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path base = cls.getParent() == null ? null : cls.getParent().getParent();
            if (base != null && Files.exists(base.resolve("seed.txt"))) {
                return base;
            }
        } catch (Exception ignored) {
            // fall through
        }
        return Path.of("stubs/server").toAbsolutePath();
    }

    /** Same keytool call as start.sh, for runs that skip the script. */
    private static void makeKeystore(Path keystore, String storepass) throws Exception {
        Files.createDirectories(keystore.toAbsolutePath().getParent());
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=db.sorserver.example", "-ext", "SAN=dns:db.sorserver.example,dns:db.company.example,dns:db.observations.example,dns:db.safety-portal.example",
                "-storetype", "PKCS12", "-keystore", keystore.toString(), "-storepass", storepass, "-keypass", storepass)
                .inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed for " + keystore);
        }
    }
}
