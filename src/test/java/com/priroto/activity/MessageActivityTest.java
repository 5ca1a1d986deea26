/*
 * Covers the message screen's emoji panel and its picture picker. The first test types into the
 * box, opens the emoji grid, inserts and deletes an emoji at the cursor, and checks that tapping
 * the box hides the panel. The second feeds three album results back as replies to the picker
 * intent, then checks the grid and that a fourth pick starts nothing.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.rockerhieu.emojicon.emoji.People;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

public class MessageActivityTest extends AppTestCase {

    @Test
    public void anEmojiFromTheKeyboardGoesIntoTheBoxAndDeleteTakesItOut() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.editText_content);
        box.setText("好");
        // The cursor sits after the one character, so the emoji is appended at the end.
        box.setSelection(1);
        activity.findViewById(R.id.textView_face).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout_emoji).getVisibility());
        // Lets the grid lay out its children, so that getChildAt(0) below is not null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        GridView emoji = (GridView) activity.findViewById(R.id.gridView_emoji);
        emoji.performItemClick(emoji.getChildAt(0), 0, 0);
        // The first emoji of the library is a code point of two chars; delete takes both.
        assertEquals("好" + People.DATA[0].getEmoji(), box.getText().toString());
        ImageView backspace = (ImageView) activity.findViewById(R.id.imageView_backspace);
        // The white icon is tinted dark, so that it shows on the light panel.
        assertEquals(activity.getColor(R.color.text_dark), backspace.getImageTintList().getDefaultColor());
        // One press must remove the whole emoji and leave the typed character.
        backspace.performClick();
        assertEquals("好", box.getText().toString());

        // Tapping the text box goes back to typing and must hide the panel.
        box.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout_emoji).getVisibility());
    }

    @Test
    public void upToThreeAlbumPicturesShowInTheGrid() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.imageView_select).performClick();
        // A picture from the project's own resources, resolved to an absolute path against the
        // test's working directory.
        Uri picture = Uri.fromFile(new File("src/main/res/drawable/wechat_pay.png").getAbsoluteFile());
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.linearLayout_pic).performClick();
            // Each tap must start the album picker for a result; the reply carries the picture's
            // Uri as its data.
            ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
            shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // One grid cell for each of the three picks.
        assertEquals(3, grid.getChildCount());
        // The placeholder picture is 48 px square.
        ImageView image = (ImageView) grid.getChildAt(2).findViewById(R.id.imageView);
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.linearLayout_pic).performClick();
        // After three pictures, the pick button starts no picker.
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
