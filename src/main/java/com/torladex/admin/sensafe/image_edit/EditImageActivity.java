/*
 * Loads one photo, from a content picker or the camera's thumbnail, into a PhotoEditor view, lets
 * the user draw and annotate it, and saves it as a PNG. onCreate builds the editor and registers
 * this activity as the click listener for the action buttons and the tool buttons, whose tags
 * carry a ToolType. It also fills the filter panel with one button per filter. onClick sends
 * tagged views to onToolSelected and the rest by id. onActivityResult swaps in a new image and
 * sets imageSet, which saveImage requires before writing. A successful save finishes the activity;
 * a failed one keeps the editor open.
 */
package com.torladex.admin.sensafe.image_edit;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torladex.admin.sensafe.R;
import com.torladex.admin.sensafe.image_edit.filters.FilterListener;
import com.torladex.admin.sensafe.image_edit.tools.ToolType;
import com.torladex.admin.sensafe.utils.Constant_All_Details;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;

// Takes or picks one photo, edits it and saves it; Save puts the file's absolute path in Constant_All_Details.imagepath.
public class EditImageActivity extends AppCompatActivity implements View.OnClickListener, FilterListener {
    /**
     * Request codes; CAMERA_IMAGE also serves as the permission request code, so
     * onRequestPermissionsResult can resume the capture.
     */
    private static final int PICK_IMAGE = 1;
    private static final int CAMERA_IMAGE = 2;
    /**
     * Filter buttons appear in this order, each labelled with the enum constant's name.
     */
    private static final PhotoFilter[] FILTERS = {PhotoFilter.NONE, PhotoFilter.GRAY_SCALE, PhotoFilter.SEPIA,
            PhotoFilter.NEGATIVE, PhotoFilter.BRIGHTNESS, PhotoFilter.CONTRAST, PhotoFilter.SATURATE, PhotoFilter.VIGNETTE};
    /**
     * Choices listed in the emoji dialog; the tapped index selects the string passed to addEmoji.
     */
    private static final String[] EMOJIS = {"\uD83D\uDE00", "\uD83D\uDC4D", "\u26A0\uFE0F", "\u2705", "\u274C", "\uD83D\uDD25"};
    PhotoEditorView photoEditorView;
    PhotoEditor photoEditor;
    View filter_view;
    LinearLayout filter_list;
    /**
     * False until a bitmap has been shown in the editor. A picked file that can't be decoded sets
     * it back to false, and saving is refused while it is false.
     */
    boolean imageSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_image);
        photoEditorView = (PhotoEditorView) findViewById(R.id.photoEditorView);
        filter_view = findViewById(R.id.filter_view);
        filter_list = (LinearLayout) findViewById(R.id.filter_list);
        // Pinch-scalable text lets added text be resized with two fingers.
        photoEditor = new PhotoEditor.Builder(this, photoEditorView).setPinchTextScalable(true).build();

        findViewById(R.id.pick).setOnClickListener(this);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        // Each tool view gets a ToolType tag and this listener; onClick checks the tag before any
        // id, so tagged views never reach the id branches.
        setTool(R.id.brush, ToolType.BRUSH);
        setTool(R.id.text, ToolType.TEXT);
        setTool(R.id.eraser, ToolType.ERASER);
        setTool(R.id.filter, ToolType.FILTER);
        setTool(R.id.emoji, ToolType.EMOJI);
        setTool(R.id.sticker, ToolType.STICKER);
        addFilterButtons(this);
    }

    private void setTool(int id, ToolType toolType) {
        View tool = findViewById(id);
        tool.setTag(toolType);
        tool.setOnClickListener(this);
    }

    /**
     * The listener is a parameter; onCreate passes this activity, so a filter tap reaches
     * onFilterSelected.
     */
    private void addFilterButtons(final FilterListener filterListener) {
        for (final PhotoFilter photoFilter : FILTERS) {
            Button button = new Button(this);
            button.setText(photoFilter.name());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterListener.onFilterSelected(photoFilter);
                }
            });
            filter_list.addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ToolType) {
            onToolSelected((ToolType) v.getTag());
        } else if (v.getId() == R.id.pick) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startForResult(intent, PICK_IMAGE);
        } else if (v.getId() == R.id.camera) {
            // the manifest declares CAMERA, so ACTION_IMAGE_CAPTURE needs it granted
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_IMAGE);
            } else {
                // The request reuses CAMERA_IMAGE, so a grant starts the capture from
                // onRequestPermissionsResult without a second tap.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_IMAGE);
            }
        } else if (v.getId() == R.id.save) {
            saveImage();
        } else if (v.getId() == R.id.cancel) {
            finish();
        }
    }

    /**
     * startActivityForResult throws ActivityNotFoundException when no installed app handles the
     * intent; that becomes a toast instead of a crash.
     */
    private void startForResult(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No app found for this action", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission request was interrupted, so its length is
        // checked before index 0; a denial does nothing.
        if (requestCode == CAMERA_IMAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera, or one returning no Intent, leaves the current image and
        // imageSet unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_IMAGE && data.getData() != null) {
            // try-with-resources closes the stream even when decoding fails.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap picked = BitmapFactory.decodeStream(in);
                // Drawings, text, emoji and stickers placed on the old image are removed before
                // the new one is set.
                photoEditor.clearAllViews();
                photoEditorView.getSource().setImageBitmap(picked);
                // BitmapFactory.decodeStream returns null for data it can't decode, which leaves
                // an empty source and blocks saving.
                imageSet = picked != null;
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Image not found", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CAMERA_IMAGE && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // thumbnail only: a file Uri in EXTRA_OUTPUT would need a FileProvider on SDK 24+
            photoEditor.clearAllViews();
            photoEditorView.getSource().setImageBitmap((Bitmap) data.getExtras().get("data"));
            imageSet = true;
        }
    }

    private void onToolSelected(ToolType toolType) {
        // Each tool first hides the filter panel and turns brush drawing off, so only the chosen
        // mode stays active; BRUSH then turns drawing back on.
        filter_view.setVisibility(View.GONE);
        photoEditor.setBrushDrawingMode(false);
        switch (toolType) {
            case BRUSH:
                photoEditor.setBrushDrawingMode(true);
                break;
            case ERASER:
                photoEditor.brushEraser();
                break;
            case TEXT:
                final EditText input = new EditText(this);
                new AlertDialog.Builder(this).setTitle("Add text").setView(input)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Blank or whitespace-only input adds nothing; any other text is
                                // added in red.
                                String text = input.getText().toString().trim();
                                if (!text.equals("")) {
                                    photoEditor.addText(text, Color.RED);
                                }
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
            case FILTER:
                filter_view.setVisibility(View.VISIBLE);
                break;
            case EMOJI:
                new AlertDialog.Builder(this).setItems(EMOJIS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        photoEditor.addEmoji(EMOJIS[which]);
                    }
                }).show();
                break;
            case STICKER:
                // A 120 by 120 pixel sticker with a yellow circle centred at (60, 60) and radius
                // 56, leaving a 4-pixel transparent margin on each side.
                Bitmap sticker = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.YELLOW);
                new Canvas(sticker).drawCircle(60, 60, 56, paint);
                photoEditor.addImage(sticker);
                break;
        }
    }

    @Override
    public void onFilterSelected(PhotoFilter photoFilter) {
        // Applies the filter to the whole photo and closes the panel the FILTER tool opened.
        photoEditor.setFilterEffect(photoFilter);
        filter_view.setVisibility(View.GONE);
    }

    private void saveImage() {
        if (!imageSet) {
            Toast.makeText(getApplicationContext(), "Take or pick a photo first", Toast.LENGTH_SHORT).show();
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, and then the app's
        // internal files directory is used.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The current time in milliseconds gives each save a new file name rather than overwriting
        // an earlier one.
        final File file = new File(dir, "SOR_" + System.currentTimeMillis() + ".png");
        photoEditor.saveAsFile(file.getAbsolutePath(), new PhotoEditor.OnSaveListener() {
            @Override
            public void onSuccess(String imagePath) {
                // Stores the path of the file built above, the same path handed to saveAsFile,
                // then finishes back to the screen that opened this one.
                Constant_All_Details.imagepath = file.getAbsolutePath();
                finish();
            }

            @Override
            public void onFailure(Exception exception) {
                // The activity stays open after a failed save, so the user can try again.
                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
