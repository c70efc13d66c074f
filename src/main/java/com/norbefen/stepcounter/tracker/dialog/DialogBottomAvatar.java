/*
 * Offers a bottom sheet with camera and gallery options for picking an avatar image and launches
 * the matching system activity from the host Activity. The constructor builds the sheet;
 * showDialog displays it, and its view wires both buttons to dismiss the sheet and then call
 * chooseFromGallery or dispatchTakePictureIntent. Results come back to the Activity's
 * onActivityResult under the three public request codes, so the caller must match on them. A
 * camera capture records its file path in mCurrentPhotoPath, which galleryAddPic and
 * deleteCaptureImg later read, so those two do nothing useful before a capture has been started.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.norbefen.stepcounter.tracker.R;

import java.io.File;
import java.io.IOException;

import unnamed.BaseContextHelper;
import unnamed.BaseDialogFragment;
import unnamed.BottomSheetDialogFragment;

public class DialogBottomAvatar extends BaseContextHelper<Activity> {
    /**
     * Request codes passed to startActivityForResult; the Activity tells single picks, multi picks
     * and camera shots apart by these values.
     */
    public static final int REQUEST_GET_SINGLE_FILE = 122;
    public static final int REQUEST_GET_MULTIPLE_FILE = 189;
    public static final int REQUEST_TAKE_PHOTO = 111;
    public BaseDialogFragment dialog;
    public FragmentManager fragmentManager;
    public boolean isMultiSelect = false;
    /**
     * Absolute path of the file created for the latest camera capture; null until createImageFile
     * runs and overwritten by each later capture.
     */
    public String mCurrentPhotoPath;

    public DialogBottomAvatar(Activity context, FragmentManager fragmentManager, boolean isMultiSelect) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.isMultiSelect = isMultiSelect;
        // The sheet is built here but not shown; showDialog must be called to display it.
        initDialog();
    }

    /**
     * Used only below Android Q when several images may be chosen; EXTRA_ALLOW_MULTIPLE lets the
     * picker return a set of images, delivered under REQUEST_GET_MULTIPLE_FILE.
     */
    private void chooseMultiFile() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            context.startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                    REQUEST_GET_MULTIPLE_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File createImageFile() throws IOException {
        String imageFileName = "JPEG_gstep_avatar_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile puts a unique run of digits between the prefix and the .jpg suffix, so
        // each capture gets a new file in the app's external pictures directory.
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void initDialog() {
        BottomSheetDialogFragment bottomSheet = BottomSheetDialogFragment.newInstance(fragmentManager);
        bottomSheet.setOnBindView(view -> this.viewDialogBottom(view));
        bottomSheet.setLayoutRes(R.layout.hh);
        dialog = bottomSheet;
    }

    private void viewDialogBottom(View view) {
        View btnDialogImgCapture, btnDialogLibImg;
        btnDialogImgCapture = view.findViewById(R.id.view_avatar_camera);
        btnDialogLibImg = view.findViewById(R.id.view_avatar_gallery);

        // Each button dismisses the sheet before launching its activity, so the sheet is already
        // gone when the picker or camera returns.
        btnDialogLibImg.setOnClickListener(v -> {
            dismissDialog();
            chooseFromGallery();
        });
        btnDialogImgCapture.setOnClickListener(v -> {
            dismissDialog();
            dispatchTakePictureIntent();
        });
    }

    public void chooseFromGallery() {
        try {
            // Below Q the older pickers are used; from Q on, ACTION_OPEN_DOCUMENT with
            // CATEGORY_OPENABLE covers both single and multiple selection, and the request code
            // follows isMultiSelect.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (isMultiSelect) {
                    chooseMultiFile();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        context.startActivityForResult(galleryIntent, REQUEST_GET_SINGLE_FILE);
                    } else {
                        // Both pickers are offered through a chooser
                        Intent pickPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                        Intent pickIntent = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        Intent chooserIntent = Intent.createChooser(pickPhotoIntent, "Select Picture");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
                        context.startActivityForResult(chooserIntent, REQUEST_GET_SINGLE_FILE);
                    }
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiSelect);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    context.startActivityForResult(intent, isMultiSelect ? REQUEST_GET_MULTIPLE_FILE : REQUEST_GET_SINGLE_FILE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null path or a file that no longer exists makes this a no-op.
     */
    public void deleteCaptureImg() {
        if (mCurrentPhotoPath != null) {
            File file = new File(mCurrentPhotoPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void dismissDialog() {
        // isAdded skips a sheet that is not currently attached; dismissAllowingStateLoss still
        // works after the Activity has saved its state.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    public void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {

            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null && context != null) {
                // FileProvider turns the file into a content URI the camera app can write to;
                // getUriForFile throws if the file lies outside the provider's configured paths,
                // and the catch then leaves the camera unlaunched.
                try {
                    Uri photoURI = FileProvider.getUriForFile(context,
                            "com.norbefen.stepcounter.tracker.provider",
                            photoFile);
                    // With EXTRA_OUTPUT the camera writes the full image into this file instead of
                    // returning a thumbnail in the result.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    context.startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks the media scanner to index the captured file and returns its file URI; returns null
     * while no capture path has been recorded.
     */
    public Uri galleryAddPic() {
        if (TextUtils.isEmpty(mCurrentPhotoPath)) {
            return null;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(mCurrentPhotoPath));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
        return contentUri;
    }

    public BaseDialogFragment getDialog() {
        return dialog;
    }

    public void showDialog() {
        try {
            // Showing a fragment after the Activity has saved its state throws
            // IllegalStateException; here such an exception is only logged.
            if (dialog != null) {
                dialog.show(fragmentManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
