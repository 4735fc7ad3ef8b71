// Stand-in for io.github.chaosleung:pinview's PinView: the served PinView is built on AndroidX's
// AppCompatEditText, which cannot load beside the support library that this app is built on.
package com.chaos.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/** The PIN box: a four-digit hidden number field. */
public class PinView extends android.support.v7.widget.AppCompatEditText {

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length is fixed at four here; the library's PinView reads its itemCount attribute.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }
}
