/*
 * Composes a post from text, emoji and up to three gallery images. onCreate ties the custom
 * MyKeyboard to the EditText and makes this activity its OnOperationListener, so emoji picks and
 * backspace arrive through selectedEmoji and selectedBackSpace. The images list is shared with
 * MessageImageAdapter: goToAlbum launches a picker, onActivityResult appends the chosen file to
 * the list and notifies the adapter, and the grid redraws. Tapping the text field or the select
 * icon switches between the keyboard and the picture panel, so after either tap at most one of
 * them is visible.
 */
package com.priroto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priroto.R;
import com.priroto.adapter.MessageImageAdapter;
import com.priroto.base.BaseActivity;
import com.priroto.bean.Image;
import com.priroto.view.MyGridView;
import com.priroto.view.MyKeyboard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.chat.OnOperationListener;
import org.kymjs.chat.bean.Emojicon;
import org.kymjs.chat.bean.Faceicon;
import org.kymjs.chat.emoji.DisplayRules;
import org.kymjs.kjframe.utils.FileUtils;

public class MessageActivity extends BaseActivity implements View.OnClickListener, OnOperationListener {

    private EditText editText_content;

    private LinearLayout linearLayout_select;

    private MyKeyboard myKeybord;

    /**
     * Request code that goToAlbum passes and onActivityResult matches; both picker variants use
     * it.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;

    private MessageImageAdapter adapter;

    /**
     * Backing list of MessageImageAdapter. Add to it, then call notifyDataSetChanged so the grid
     * shows the change.
     */
    private List<Image> images;

    private MyGridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        Button button_send = (Button) findViewById(R.id.button_send);
        gridView = (MyGridView) findViewById(R.id.gridView);
        editText_content = (EditText) findViewById(R.id.editText_content);
        ImageView imageView_select = (ImageView) findViewById(R.id.imageView_select);
        linearLayout_select = (LinearLayout) findViewById(R.id.linearLayout_select);
        LinearLayout linearLayout_pic = (LinearLayout) findViewById(R.id.linearLayout_pic);
        LinearLayout linearLayout_photo = (LinearLayout) findViewById(R.id.linearLayout_photo);
        myKeybord = (MyKeyboard) findViewById(R.id.myKeybord);
        myKeybord.setOnOperationListener(this);
        myKeybord.setmEtMsg(editText_content);
        images = new ArrayList<>();
        adapter = new MessageImageAdapter(this, images, R.layout.adapter_image_item);
        gridView.setAdapter(adapter);

        editText_content.setOnClickListener(this);
        button_send.setOnClickListener(this);
        imageView_select.setOnClickListener(this);
        linearLayout_pic.setOnClickListener(this);
        linearLayout_photo.setOnClickListener(this);

        setTitle("我要发言");
        setConsumed(true);
        setIgnoreViewPage(myKeybord);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored, and a result with a
        // null URI adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GETIMAGE_BYSDCARD:
                    Uri uri = data.getData();
                    if (uri != null) {
                        // FileUtils.uri2File turns the content URI into a File, and that file's
                        // absolute path is what the new Image carries to the adapter.
                        File file = FileUtils.uri2File(this, uri);
                        Log.d("bo", "path : " + file.getAbsolutePath());
                        Image image = new Image();
                        image.setPath(file.getAbsolutePath());
                        image.setImage(-1);
                        images.add(image);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editText_content:
                // Tapping the text field closes the picture panel and opens the custom keyboard in
                // its place.
                linearLayout_select.setVisibility(View.GONE);
                myKeybord.setVisibility(View.VISIBLE);
                myKeybord.hideLayout();
                myKeybord.showKeyboard(this);
                break;
            case R.id.imageView_select:
                // Toggles the picture panel. Opening it hides both the soft keyboard and
                // MyKeyboard; closing it leaves the keyboard hidden.
                if (linearLayout_select.getVisibility() == View.GONE) {
                    myKeybord.hideKeyboard(this);
                    myKeybord.setVisibility(View.GONE);
                    linearLayout_select.setVisibility(View.VISIBLE);
                } else {
                    linearLayout_select.setVisibility(View.GONE);
                }
                break;
            case R.id.button_send:
                finish();
                break;
            case R.id.linearLayout_pic:
                // The cap of three is checked before the picker is launched, and each successful
                // pick adds one image, so the list stops at three. At the cap, a tap only logs.
                if (images.size() == 3) {
                    Log.d("bo", "只能选择3张图片");
                } else {
                    Log.d("bo", "height : " + gridView.getHeight());
                    goToAlbum();
                }
                break;
            case R.id.linearLayout_photo:
                break;
        }
    }

    @Override
    public void send(String content) {

    }

    @Override
    public void selectedFace(Faceicon content) {

    }

    @Override
    public void selectedEmoji(Emojicon content) {
        // Appends the emoji's text at the end of the field, not at the cursor.
        editText_content.append(content.getValue());
    }

    @Override
    public void selectedBackSpace(Emojicon back) {
        DisplayRules.backspace(editText_content);
    }

    @Override
    public void selectedFunction(int index) {

    }

    private void goToAlbum() {// 去系统相册选择图片
        // Below KitKat the generic GET_CONTENT chooser is used; from KitKat on, ACTION_PICK runs
        // on the external MediaStore images table. Both results return through onActivityResult
        // and are handled the same way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"),
                    REQUEST_CODE_GETIMAGE_BYSDCARD);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"),
                    REQUEST_CODE_GETIMAGE_BYSDCARD);
        }
    }

}
