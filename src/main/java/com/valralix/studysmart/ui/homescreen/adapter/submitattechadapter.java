package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;

import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.modal.questionfile;

import java.util.List;

/**
 * Attachments of a submitted question, drawn like the other attachment lists: file name and a
 * type icon, a tap goes to the listener with the attachment's index; the caller opens the file.
 */
public class submitattechadapter extends conceptattechfileadapter {

    public submitattechadapter(Context mcontext, List<questionfile> data, customitemclicklistener listener) {
        super(mcontext, data, listener);
    }
}
