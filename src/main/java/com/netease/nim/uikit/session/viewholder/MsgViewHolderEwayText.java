/*
 * Message view holder that renders a message's text as HTML inside a chat bubble whose background
 * and padding depend on whether the message was received or sent. Each bind looks up the body
 * view, sends taps to onItemClick and long presses to the inherited listener, and takes the text
 * from getDisplayText, which subclasses override to show other content.
 */
package com.netease.nim.uikit.session.viewholder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;

import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MsgViewHolderEwayText extends MsgViewHolderBase {
    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text_eway;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        HtmlTextView bodyTextView = (HtmlTextView) findViewById(R.id.nim_message_item_text_body);
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onItemClick();
            }
        });
        // getDisplayText is evaluated here and again for setHtml, so any override runs twice per
        // bind and should return the same text each time.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);

        bodyTextView.setHtml(getDisplayText(),
                new HtmlResImageGetter(bodyTextView));
    }

    /**
     * 消息方向，包括接收和发送
     */
    private void layoutDirection() {
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        // Received messages get the left bubble with 15dp padding on the left and 10dp on the
        // right; sent messages mirror this; top and bottom are 8dp in both cases.
        if (isReceivedMessage()) {
            bodyTextView.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            bodyTextView.setPadding(ScreenUtil.dip2px(15),ScreenUtil.dip2px(8),ScreenUtil.dip2px(10),ScreenUtil.dip2px(8));
        } else {
            bodyTextView.setBackgroundResource(R.drawable.nim_message_item_right_selector);
            bodyTextView.setPadding(ScreenUtil.dip2px(10),ScreenUtil.dip2px(8),ScreenUtil.dip2px(15),ScreenUtil.dip2px(8));
        }
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    protected String getDisplayText() {
        return message.getContent();
    }

}
