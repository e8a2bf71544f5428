package com.bridetra.sdk.download.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoUtil {

    /** Loads the image at url into the view. */
    public static void show(Context context, String url, ImageView view) {
        Picasso.with(context).load(url).into(view);
    }
}
