/*
 * Drives the photo editor that Create SOR's add_photo button opens. The first test feeds it a
 * camera bitmap, switches through the brush, text, emoji, filter, sticker and eraser tools, saves,
 * and checks that the caller's grid gains the photo. The second test checks what happens with no
 * photo: the refusal on Save, the camera permission request, and Cancel. openEditor leaves Create
 * SOR paused and stopped in the caller field, so each test can bring it back and see what the
 * editor handed over through Constant_All_Details.imagepath.
 */
package com.torladex.admin.sensafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.torladex.admin.sensafe.image_edit.EditImageActivity;
import com.torladex.admin.sensafe.utils.Constant_All_Details;

import java.io.File;

import ja.burhanrashid52.photoeditor.DrawingView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class PhotoEditorTest extends SorTestBase {

    /**
     * Set only by openEditor, so every test must call that first; it holds Create SOR so the test
     * can resume it after the editor finishes.
     */
    private ActivityController<CreateSORActivity> caller;

    private EditImageActivity openEditor() {
        activated();
        caller = open(CreateSORActivity.class, new Intent(app, CreateSORActivity.class));
        click(caller.get(), R.id.add_photo);
        // Create SOR is moved to the stopped state while the editor is in front, which is the
        // state the later restart().start().resume() sequence needs.
        caller.pause().stop();
        return follow(EditImageActivity.class);
    }

    @Test
    public void photoTakenEditedWithEachToolAndSavedReachesTheCaller() throws Exception {
        EditImageActivity editor = openEditor();
        // Granted before Camera is tapped, so the editor starts the capture intent; the second
        // test shows that without the grant it asks for the permission instead.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(editor, "Camera");
        Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture result carries a 64x48 bitmap under the "data" extra, where
        // ACTION_IMAGE_CAPTURE returns its thumbnail when no output URI is given.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));

        PhotoEditorView canvas = (PhotoEditorView) editor.findViewById(R.id.photoEditorView);
        DrawingView drawing = find(canvas, DrawingView.class);
        tap(editor, "Brush");
        assertTrue(drawing.isDrawingEnabled());
        // Baseline for the items + 3 check below: the text, emoji and sticker steps between here
        // and there must add exactly three views to the canvas.
        int items = canvas.getChildCount();
        tap(editor, "Text");
        AlertDialog textDialog = (AlertDialog) dialog();
        find(textDialog.getWindow().getDecorView(), EditText.class).setText("Gate 2");
        textDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Adding text must turn drawing off, so a brush still left on after the dialog fails the
        // first half.
        assertTrue(!drawing.isDrawingEnabled() && withText(canvas, "Gate 2") != null);
        tap(editor, "Emoji");
        ((AlertDialog) dialog()).getListView().performItemClick(null, 2, 2);
        idle();
        tap(editor, "Filter");
        View filters = editor.findViewById(R.id.filter_view);
        assertEquals(View.VISIBLE, filters.getVisibility());
        tap(editor, "Sticker");
        assertEquals(View.GONE, filters.getVisibility());
        assertEquals(items + 3, canvas.getChildCount());
        tap(editor, "Eraser");
        // isErasing is private to DrawingView, so it is read by reflection; the eraser keeps
        // drawing enabled as well as setting that flag.
        assertTrue(drawing.isDrawingEnabled() && (boolean) ReflectionHelpers.getField(drawing, "isErasing"));

        tap(editor, "Save");
        // The save completes asynchronously, so the test polls until the editor is finishing
        // rather than asserting right after the tap.
        waitFor("the edited photo to be saved", editor::isFinishing);
        File saved = new File(Constant_All_Details.imagepath);
        // The path must be absolute and the file non-empty, so a zero-byte write fails here.
        assertTrue(saved.isAbsolute() && saved.length() > 0);
        caller.restart().start().resume();
        idle();
        // After resuming, Create SOR shows exactly one photo, and the shared path is expected to
        // be null again once the caller has taken it.
        assertEquals(1, ((GridView) caller.get().findViewById(R.id.gv)).getAdapter().getCount());
        assertNull(Constant_All_Details.imagepath);
    }

    @Test
    public void editorAsksForTheCameraAndSavesNothingWithoutAPhotoOrWhenCancelled() {
        EditImageActivity editor = openEditor();
        tap(editor, "Save");
        assertEquals("Take or pick a photo first", toast());
        tap(editor, "Camera");
        // Only the first entry of the last permission request is checked, so CAMERA must come
        // first in that request.
        assertEquals(Manifest.permission.CAMERA, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        tap(editor, "Filter");
        tap(editor, "SEPIA"); // saved without one: a filter is drawn by GL, which Robolectric never renders
        // Choosing a filter closes the filter panel, even though the filtered image itself is
        // never rendered here.
        assertEquals(View.GONE, editor.findViewById(R.id.filter_view).getVisibility());
        tap(editor, "Cancel");
        assertTrue(editor.isFinishing());
        assertNull(Constant_All_Details.imagepath);
        caller.restart().start().resume();
        idle();
        // After a cancel the grid has no adapter at all, not an empty one.
        assertNull(((GridView) caller.get().findViewById(R.id.gv)).getAdapter());
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, including root
     * itself. Children are visited only when root is a ViewGroup, and null means nothing in the
     * subtree matched. For example, a search from the PhotoEditorView for DrawingView returns its
     * drawing child.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
