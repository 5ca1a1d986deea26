package com.priroto.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.R;
import com.rockerhieu.emojicon.emoji.People;

import org.kymjs.chat.OnOperationListener;
import org.kymjs.chat.bean.Emojicon;

/**
 * The bar under a message box: its face button opens a panel of the emojicon library's emoji in
 * place of the soft keyboard (and the soft keyboard again in place of the panel). A tap on an
 * emoji and the panel's delete key are told to the OnOperationListener.
 */
public class MyKeyboard extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final View linearLayout_emoji;
    private EditText mEtMsg;
    private OnOperationListener listener;

    public MyKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_keyboard, this, true);
        linearLayout_emoji = findViewById(R.id.linearLayout_emoji);
        GridView gridView_emoji = (GridView) findViewById(R.id.gridView_emoji);
        gridView_emoji.setAdapter(new ArrayAdapter<com.rockerhieu.emojicon.emoji.Emojicon>(context,
                com.rockerhieu.emojicon.R.layout.emojicon_item, com.rockerhieu.emojicon.R.id.emojicon_icon, People.DATA) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(com.rockerhieu.emojicon.R.id.emojicon_icon)).setText(getItem(position).getEmoji());
                return view;
            }
        });
        gridView_emoji.setOnItemClickListener(this);
        findViewById(R.id.textView_face).setOnClickListener(this);
        findViewById(R.id.imageView_backspace).setOnClickListener(this);
    }

    public void setmEtMsg(EditText mEtMsg) {
        this.mEtMsg = mEtMsg;
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public void showKeyboard(Activity activity) {
        softInput(activity, true);
    }

    public void hideKeyboard(Activity activity) {
        softInput(activity, false);
    }

    /**
     * Opens or closes the soft keyboard for the message box.
     */
    private void softInput(Context context, boolean show) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            mEtMsg.requestFocus();
            manager.showSoftInput(mEtMsg, 0);
        } else {
            manager.hideSoftInputFromWindow(mEtMsg.getWindowToken(), 0);
        }
    }

    /**
     * Closes the emoji panel.
     */
    public void hideLayout() {
        linearLayout_emoji.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_face:
                if (linearLayout_emoji.getVisibility() == GONE) {
                    softInput(getContext(), false);
                    linearLayout_emoji.setVisibility(VISIBLE);
                } else {
                    hideLayout();
                    softInput(getContext(), true);
                }
                break;
            case R.id.imageView_backspace:
                if (listener != null) {
                    listener.selectedBackSpace(null);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.selectedEmoji(new Emojicon(People.DATA[position].getEmoji()));
        }
    }
}
