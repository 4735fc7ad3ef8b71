/*
 * Wraps Picasso so a screen loads a remote image into an ImageView with one call. The stored
 * Context is handed to Picasso.with on every load.
 */
package com.fennenor.HelperClasses;

import android.content.Context;
import android.widget.ImageView;

import com.fennenor.R;
import com.squareup.picasso.Picasso;

/**
 * Loads list thumbnails from their URLs in the background (Picasso keeps the memory and disk
 * cache), showing the preload image until the picture arrives or when it cannot be had.
 */
public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(String url, ImageView imageView) {
        // Blank or empty URLs become null, because Picasso rejects an empty path; with null the
        // view just shows the preload drawable.
        Picasso.with(context).load(url == null || url.trim().isEmpty() ? null : url)
                .placeholder(R.drawable.preload_img).error(R.drawable.preload_img).into(imageView);
    }
}
