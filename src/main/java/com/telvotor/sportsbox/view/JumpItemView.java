/*
 * Compound list-row view that reads an icon, a title and a subtitle from its XML attributes once
 * at construction. It then inflates its row layout, fills the three child views and adds the row
 * to itself.
 */
package com.telvotor.sportsbox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvotor.sportsbox.R;

public class JumpItemView extends RelativeLayout {

    private Context mContext;
    /**
     * This stays -1 when jiv_icon is not set in XML, because -1 is the default passed to
     * getResourceId.
     */
    private int mIcon;
    private String mTitle, mSubTitle;

    public JumpItemView(Context context) {
        // A null AttributeSet flows through to obtainStyledAttributes, so code-created rows get
        // the -1 icon and null titles.
        this(context, null);
    }

    public JumpItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JumpItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JumpItemView);
        mIcon = typedArray.getResourceId(R.styleable.JumpItemView_jiv_icon, -1);
        mTitle = typedArray.getString(R.styleable.JumpItemView_jiv_title);
        mSubTitle = typedArray.getString(R.styleable.JumpItemView_jiv_subTitle);
        // The TypedArray must be recycled after its values are copied out, and it cannot be read
        // afterwards.
        typedArray.recycle();
        initView();
    }


    private void initView() {
        // Passing this view as the parent resolves the row's layout params, and false defers
        // attaching until addView below.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.view_jump_item, this, false);
        ImageView ivIcon = view.findViewById(R.id.iv_item_icon);
        TextView tvTitle = view.findViewById(R.id.tv_item_title);
        TextView tvSubTitle = view.findViewById(R.id.tv_item_subTitle);

        Glide.with(getContext()).load(mIcon).into(ivIcon);
        tvTitle.setText(mTitle);
        tvSubTitle.setText(mSubTitle);

        this.addView(view);
    }
}
