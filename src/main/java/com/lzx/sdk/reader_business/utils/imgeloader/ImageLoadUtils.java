/*
 * Loads images into ImageView instances through Glide. Each public loader picks a RequestOptions
 * set (blur, rounded corners, circle crop, placeholders, cache policy), and most hand it to the
 * private loadImage, which skips the request when the hosting Activity is already gone. A few
 * methods build their request directly, and some only return options for callers to pass back in.
 * compressImage stands apart: it re-encodes a Bitmap as JPEG at a quality scaled to a size limit
 * in KB, then decodes the result again.
 */
package com.lzx.sdk.reader_business.utils.imgeloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.utils.LzxLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageLoadUtils {
    private static final String TAG = "ImageLoadUtils";
    /**
     * Shown both while loading and on error by loadRightAngleImage, and only on error by
     * options_RightAngle_NoHolder.
     */
    private static final int placeholder = R.drawable.lzxsdk_sp_roundrect_placeholder;
    private static final int roundRectPlaceholder_transpant = R.drawable.lzxsdk_sp_round_placeholder_transpant;
    /**
     * Also reused as the default blur radius by the three-argument loadBulrImage.
     */
    private static final int NORMAL_ROUND = 8;//通用圆角

    /**
     * 正常加载，无圆角，带缓存
     */
    public static void loadRes(Context context, ImageView imageView, int resId) {
        // Unlike the URL loaders, this goes straight to Glide, with no lifecycle check and Glide's
        // default cache settings.
        Glide.with(context).load(resId).into(imageView);
    }


    /**
     * bulr imgae. 毛玻璃
     */
    public static void loadBulrImage(Context context, ImageView imageView, String url, int radius) {
        // The second BlurTransformation argument is a fixed sampling of 50. DiskCacheStrategy.ALL
        // keeps both the fetched source and the blurred result on disk.
        loadImage(context, imageView, url, RequestOptions.bitmapTransform(new BlurTransformation(radius, 50)).diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public static void loadBulrImage(Context context, ImageView imageView, String url) {
        loadBulrImage(context, imageView, url, NORMAL_ROUND);
    }

    /**
     * 直角
     */
    public static void loadRightAngleImage(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholder)
                .error(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);
        loadImage(context, imageView, url, options);
    }

    /**
     * 圆角
     */
    public static void loadRoundRectImage(Context context, ImageView imageView, String url, int radius, int margin) {
        // margin insets the rounded rectangle from the image edges, and all four corners are
        // rounded.
        loadImage(context, imageView, url, RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)).diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public static void loadRoundRectImage(Context context, ImageView imageView, String url) {
        // Uses Glide's own RoundedCorners with the fixed radius of 8 rather than the wasabeef
        // transformation used by the five-argument overload.
        loadImage(context, imageView, url, RequestOptions.bitmapTransform(new RoundedCorners(NORMAL_ROUND)).diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    /**
     * 圆形
     */
    public static void loadRoundHeadImage(Object object, ImageView imageView, String url) {
        // object can be an Activity or a support Fragment, as loadImage accepts, and CircleCrop
        // cuts the image to a circle.
        loadImage(object, imageView, url, RequestOptions.bitmapTransform(new CircleCrop()).diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    /**
     * Dispatches on the runtime type of object. An object that is neither an Activity nor a
     * support-library Fragment, such as an application Context passed in by the Context overloads,
     * matches neither branch, so no request is made.
     */
    private static void loadImage(Object object, ImageView imageView, String url, RequestOptions options) {
        if (object instanceof Activity) {
            // isDestroyed exists only from API 17, so older devices fall back to isFinishing.
            // Glide refuses to start a load for a destroyed Activity, so the request is dropped
            // here instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) object).isDestroyed()) {
                    return;
                }
            } else {
                if (((Activity) object).isFinishing()) {
                    return;
                }
            }
            // asBitmap decodes to a static Bitmap, so an animated image shows only its first
            // frame.
            Glide.with((Context) object)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            Activity activity = fragment.getActivity();
            // A detached fragment has no Activity. In that case the lifecycle check is skipped,
            // but the request is still made and bound to the fragment.
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity.isDestroyed()) {
                        return;
                    }
                } else {
                    if (activity.isFinishing()) {
                        return;
                    }
                }
            }
            Glide.with(fragment)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }


    /**
     * A single shared instance. The transparent round shape serves as both placeholder and error
     * image, the disk cache is neither read nor written, and the crossfade animation is turned
     * off.
     */
    private static final RequestOptions options_noChache = new RequestOptions().placeholder(roundRectPlaceholder_transpant)
            .error(roundRectPlaceholder_transpant)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate();

    public static void loadRightAngleImageNoCache(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(options_noChache).into(imageView);
    }


    /**
     * 正常加载，无圆角，带缓存
     * 直角
     */
    public static final RequestOptions options_RightAngle_NoHolder = new RequestOptions().error(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Caching depends entirely on the options passed in; pair it with noCacheOptions to bypass
     * both caches. It applies the same destroyed/finishing guard as loadImage.
     */
    public static void loadImgNoCache(Activity activity, ImageView img, String url, RequestOptions options) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return;
            }
        } else {
            if (activity.isFinishing()) {
                return;
            }
        }
        Glide.with(activity).asBitmap().load(url).apply(options).into(img);
    }

    /**
     * The same resource serves as placeholder and error image. Memory and disk caches are both
     * bypassed, and onlyRetrieveFromCache(false) lets the request go to the source.
     */
    public static RequestOptions noCacheOptions(int cacheRes) {
        return new RequestOptions().placeholder(cacheRes)
                .error(cacheRes)
                .skipMemoryCache(true)
                .onlyRetrieveFromCache(false).diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * sizeLimit is in KB. When a full-quality JPEG already fits, the original bitmap is returned.
     * Otherwise a new bitmap is decoded from a lower-quality JPEG, with the quality picked once
     * from the size ratio.
     */
    public static Bitmap compressImage(Bitmap bitmap, int sizeLimit) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // In KB with its fraction: 1,536 bytes gives 1.5 KB.
        float originSize = baos.toByteArray().length / 1024f;

        LzxLog.i(TAG, "compressImage 压缩前图片大小 = %skb", originSize);
        LzxLog.i(TAG, "compressImage image = %skb", bitmap.getByteCount());
        float limtWidth = sizeLimit;
        // Example: sizeLimit 200 against a 400 KB encoding gives 0.5, so quality 50. Against a
        // 1000 KB encoding it gives 0.2, which is at or below 0.3, so quality drops to 10.
        float scale = limtWidth / originSize;
        if (scale >= 1) {
            baos.close();
            return bitmap;
        }
        int quality = 0;
        if (scale <= 1f && scale > 0.3f)
            quality = (int) (scale * 100);
        else
            quality = 10;

        // reset discards the full-quality bytes, so the buffer holds only the new encoding that is
        // measured and decoded below.
        baos.reset();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        //压缩bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and drops alpha, which halves memory compared with
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap compressBitmap = BitmapFactory.decodeStream(isBm, null, options);

        LzxLog.i(TAG, "compressImage 压缩后图片大小 = %skb", baos.toByteArray().length / 1024);
        LzxLog.i(TAG, "compressImage bitmap = %skb", compressBitmap.getByteCount());
        baos.close();
        isBm.close();
        return compressBitmap;
    }

}
