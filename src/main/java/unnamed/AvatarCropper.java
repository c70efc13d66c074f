/*
 * Starts a uCrop session that crops a picked image into a JPEG in the cache directory, capped at
 * maxWidth by maxHeight. An image whose metadata cannot be read, or that is larger than 7,000,000
 * bytes, is first copied to a shared file through FileProviderHelper and RxSchedulers.applyMaybe.
 * The crop then starts again on that file's Uri.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norbefen.stepcounter.tracker.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

public class AvatarCropper extends BaseContextHelper<AppCompatActivity> {
  public int maxWidth = 960;
  public int maxHeight = 960;

  public AvatarCropper (AppCompatActivity c) {
    super(c);
  }

  public void cropAvatar(Uri data) {
    try {
      // On this branch the method returns at once, and the crop restarts from onSuccess with a
      // file Uri; if the copy fails, only a toast is shown.
      if (isTooLarge(data)) {
        Maybe.create((MaybeEmitter<File> emitter) -> {
          File outputFile = FileProviderHelper.INSTANCE.toSharedFile(context, FileUtil.getFilePath(context, data));
          if (!emitter.isDisposed()) {
            emitter.onSuccess(outputFile);
            emitter.onComplete();
          }
        }).compose(RxSchedulers.applyMaybe())
        .subscribe(new MaybeObserver<File>() {
          @Override
          public void onSuccess(File o) {
            cropAvatar(Uri.fromFile(o));
          }

          @Override
          public void onError(Throwable e) {
            Toast.makeText(context, "Sorry! File too large!", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onComplete() {
          }

          @Override
          public void onSubscribe(Disposable disposable) {
          }
        });
        return;
      }

      // The timestamp in the name gives each crop its own output file instead of overwriting the
      // previous one.
      File avatar = new File(context.getCacheDir(), "avatar_custom" + "_" + System.currentTimeMillis() + ".jpg");
      Uri destination = Uri.fromFile(avatar);

      UCrop uCrop = UCrop.of(data, destination);
      // Caps the result at 960 by 960 unless maxWidth or maxHeight are changed before cropAvatar
      // is called.
      uCrop = applyMaxSize(uCrop);
      uCrop = applyOptions(uCrop);
      uCrop.start(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final boolean isTooLarge(Uri data) {
    MediaFile mediaFile = MediaFile.fromUri(context, data);
    // Missing metadata counts as too large. The limit is in decimal bytes, so a file of 6,500,000
    // bytes goes straight to cropping.
    return mediaFile == null || mediaFile.getSize() > (7 * 1000 * 1000);
  }

  public final UCrop applyOptions(UCrop uCrop) {
    UCrop.Options options = new UCrop.Options();
    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
    options.setFreeStyleCropEnabled(true);
    options.setStatusBarColor(ContextCompat.getColor(context, R.color.jk));

    return uCrop.withOptions(options);
  }

  public final UCrop applyMaxSize(UCrop uCrop) {
    return uCrop.withMaxResultSize(maxWidth, maxHeight);
  }
}
