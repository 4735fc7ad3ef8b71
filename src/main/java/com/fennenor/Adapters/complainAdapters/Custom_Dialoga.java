/*
 * Dialog with no title bar, requested in the constructor before any content is set.
 */
package com.fennenor.Adapters.complainAdapters;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class Custom_Dialoga extends Dialog {

    public Custom_Dialoga(Context context) {
        super(context);
        this.requestWindowFeature( Window.FEATURE_NO_TITLE );

    }


}
