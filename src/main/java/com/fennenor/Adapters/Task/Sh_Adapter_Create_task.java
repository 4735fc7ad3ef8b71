/*
 * Adds nothing to ItemAdapter: the constructor passes its arguments straight through, so every
 * row's look and behaviour comes from there.
 */
package com.fennenor.Adapters.Task;

import android.content.Context;
import android.content.res.Resources;

import com.fennenor.Adapters.common.ItemAdapter;

import java.util.ArrayList;

/**
 * The task screens' spinner adapter: the common ItemAdapter (each ItemModel's item name) under
 * the name the task and SMS screens use.
 */
public class Sh_Adapter_Create_task extends ItemAdapter {
    public Sh_Adapter_Create_task(Context activity, int resource, ArrayList objects, Resources resLocal) {
        super(activity, resource, objects, resLocal);
    }
}
