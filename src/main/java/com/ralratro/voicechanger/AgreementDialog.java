/*
 * Builds an agreement prompt entirely in code when the dialog is first shown: a white rounded card
 * centered on a transparent full-screen window, holding a bold title, a body message, a row of two
 * link texts and a row with exit and agree buttons. Each link text opens YActivity with a "title"
 * extra and a "flg" value (2 for the agreement, 1 for the privacy policy) and leaves the dialog
 * open. The exit and agree buttons both dismiss the dialog and then call the matching
 * AgreementListener method, so setListener must be called before the user can tap either one.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AgreementDialog extends Dialog{

    AgreementListener listener;
    final Context context;
    public AgreementDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Converts dp to pixels with the screen density; adding 0.5 before the int cast rounds to the
     * nearest pixel. For example, at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public int dip2px(final Context context, final float dpValue){
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 中间部分主布局
        RelativeLayout root = new RelativeLayout(context);
        root.setBackgroundColor(Color.TRANSPARENT);

        // Vertical card; its children stack in the order they are added: title, message, link row,
        // button row.
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setColor(Color.WHITE); //给背景设置颜色
        cardBackground.setCornerRadius(dip2px(context,10)); //给背景设置弧度
        card.setBackgroundDrawable(cardBackground);

        // The card fills the width minus 35 dp on each side, wraps its height and is centered in
        // the full-screen root.
        RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_lp.addRule(RelativeLayout.CENTER_IN_PARENT);//中心显示
        rl_lp.leftMargin = dip2px(context,35);
        rl_lp.rightMargin = dip2px(context,35);
        root.addView(card,rl_lp);
        //标题
        TextView bit_title_tv = new TextView(context);
        bit_title_tv.setText("用户协议和隐私政策");
        bit_title_tv.setTextSize(16);
        // These padding values are raw pixels, while the margins below go through dip2px and scale
        // with density.
        bit_title_tv.setPadding(0,10,0,10);
        bit_title_tv.setTextColor(Color.BLACK);
        bit_title_tv.setTypeface(Typeface.DEFAULT_BOLD);
        bit_title_tv.setGravity(Gravity.CENTER);
        bit_title_tv.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams title_tv_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title_tv_lp.gravity = Gravity.CENTER;
        title_tv_lp.topMargin = dip2px(context,15);
        title_tv_lp.bottomMargin = dip2px(context,15);
        card.addView(bit_title_tv,title_tv_lp);
        //中间文字
        TextView bit_message_tv = new TextView(context);
        bit_message_tv.setText("请您务必审慎阅读，并充分理解\"用户协议\"和\"隐私政策\"各条款，包括但不限于：未来为您提供及时通训、内容分享等服务，我们需要您的手机设备信息、操作日志等个人信息。您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。");
        bit_message_tv.setTextSize(16);
        bit_message_tv.setPadding(0,10,0,10);
        bit_message_tv.setTextColor(Color.BLACK);
        bit_message_tv.setGravity(Gravity.LEFT);
        bit_message_tv.setBackgroundColor(Color.WHITE);
        // MATCH_PARENT with 15 dp side margins makes the message wrap within the card's width.
        LinearLayout.LayoutParams mtv_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mtv_lp.leftMargin = dip2px(context,15);
        mtv_lp.rightMargin = dip2px(context,15);
        card.addView(bit_message_tv,mtv_lp);
        //文字下面的按钮（网址）
        //button布局

        LinearLayout linkRow = new LinearLayout(context);
        linkRow.setOrientation(LinearLayout.HORIZONTAL);
        linkRow.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams linkRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        linkRowParams.leftMargin = dip2px(context,15);
        linkRowParams.topMargin = dip2px(context,25);
        linkRowParams.rightMargin = dip2px(context,15);
        card.addView(linkRow,linkRowParams);

        TextView button_one = new TextView(context);
        // The dialog is not dismissed here, so it is still showing when the user returns from
        // YActivity.
        button_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent intent = new Intent(context,YActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("flg",2);
                context.startActivity(intent);

            }
        });
        button_one.setText("《用户协议》");
        button_one.setTextSize(14);
        button_one.setGravity(Gravity.CENTER);
        button_one.setTextColor(Color.BLUE);
        // Zero width with weight 1 on both links splits the row's remaining width evenly between
        // them, after the second link's 25 dp left margin is taken out.
        LinearLayout.LayoutParams button_one_lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
        button_one_lp.weight = 1;
        linkRow.addView(button_one,button_one_lp);

        TextView button_two = new TextView(context);
        button_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,YActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("flg",1);
                context.startActivity(intent);




            }
        });
        button_two.setText("《隐私政策》");
        button_two.setTextSize(14);
        button_two.setGravity(Gravity.CENTER);
        button_two.setTextColor(Color.BLUE);
        LinearLayout.LayoutParams button_two_lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
        button_two_lp.leftMargin = dip2px(context,25);
        button_two_lp.weight = 1;
        linkRow.addView(button_two,button_two_lp);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setBackgroundColor(Color.WHITE);
        // Fixed 40 dp row height; each button inside is 35 dp tall.
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip2px(context,40));
        buttonRowParams.bottomMargin = dip2px(context,30);
        buttonRowParams.topMargin = dip2px(context,25);
        buttonRowParams.leftMargin = dip2px(context,15);
        buttonRowParams.rightMargin = dip2px(context,15);
        card.addView(buttonRow,buttonRowParams);
        //退出按钮
        Button quit_btn = new Button(context);
        // Dismisses first and then notifies the listener; the listener field must already be set
        // by setListener, since it is used with no null check.
        quit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                    listener.onExit();
            }
        });

        quit_btn.setText("退出");
        quit_btn.setTextSize(12);
        quit_btn.setGravity(Gravity.CENTER);
        quit_btn.setTextColor(Color.WHITE);
        GradientDrawable quit_btn_gd = new GradientDrawable();
        quit_btn_gd.setColor(Color.rgb(0x17,0xcb,0xa0)); //给背景设置颜色
        quit_btn_gd.setCornerRadius(dip2px(context,20)); //给背景设置弧度
        quit_btn.setBackgroundDrawable(quit_btn_gd);

        // Zero width with weight 1 on both buttons gives each half of the row, less the 25 dp
        // margins between them.
        LinearLayout.LayoutParams quit_btn_lp = new LinearLayout.LayoutParams(0,dip2px(context,35));
        quit_btn_lp.weight = 1;
        quit_btn_lp.rightMargin = dip2px(context,25);
        buttonRow.addView(quit_btn,quit_btn_lp);
        //同意按钮
        Button agree_btn = new Button(context);
        agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                listener.onAgree();

            }
        });
        agree_btn.setText("同意");
        agree_btn.setTextSize(12);
        agree_btn.setGravity(Gravity.CENTER);
        agree_btn.setTextColor(Color.WHITE);
        GradientDrawable agree_btn_gd = new GradientDrawable();
        agree_btn_gd.setColor(Color.rgb(0x17,0xcb,0xa0)); //给背景设置颜色
        agree_btn_gd.setCornerRadius(dip2px(context,20)); //给背景设置弧度
        agree_btn.setBackgroundDrawable(quit_btn_gd);
        LinearLayout.LayoutParams agree_btn_lp = new LinearLayout.LayoutParams(0,dip2px(context,35));
        agree_btn_lp.weight = 1;
        agree_btn_lp.leftMargin = dip2px(context,25);
        buttonRow.addView(agree_btn,agree_btn_lp);






        // The window is made transparent and full screen below, so only the centered card is
        // visible over the screen behind.
        this.setContentView(root);
        this.setCanceledOnTouchOutside(true);
        // This call comes after setCanceledOnTouchOutside and sets the dialog as not cancelable,
        // so the back key cannot dismiss it and the user must choose one of the two buttons.
        this.setCancelable(false);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    public void setListener(AgreementListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks run after the dialog has already been dismissed; the caller decides what exit and
     * agree mean.
     */
    interface AgreementListener{
        public void onExit();
        public void onAgree();
    }
}
