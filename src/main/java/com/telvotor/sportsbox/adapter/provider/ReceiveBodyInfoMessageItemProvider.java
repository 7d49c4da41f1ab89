/*
 * Shows a received chat message listing the user's body data as one text line per parameter, and
 * turns those parameters into a UserInfo object. Convert rebuilds the form on every bind, parsing
 * each name and value pair into UserInfo as it adds the line. Two buttons report to the listener
 * passed in at construction: the update button with code 2 and the parsed UserInfo, and the submit
 * button with code 3 and no payload.
 */
package com.telvotor.sportsbox.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.adapter.MessageListAdapter;
import com.telvotor.sportsbox.interfaces.ChatItemClickListener;
import com.telvotor.sportsbox.model.ChatResult;
import com.telvotor.sportsbox.model.UserInfo;

public class ReceiveBodyInfoMessageItemProvider extends BaseItemProvider<ChatResult, BaseViewHolder> {

    /**
     * Receives the update and submit clicks; it is set once in the constructor and used only
     * inside the button handlers.
     */
    private ChatItemClickListener mListener;

    public ReceiveBodyInfoMessageItemProvider(ChatItemClickListener listener) {
        super();
        mListener = listener;
    }

    @Override
    public int viewType() {
        return MessageListAdapter.TYPE_FORM_RECEIVE;
    }


    @Override
    public int layout() {
        return R.layout.item_bodyinfo_message_receive;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatResult data, int position) {
        // Puts the message's spoken text above the form.
        helper.setText(R.id.tv_text, data.getSay());

        ImageView mIvUserIcon = helper.getView(R.id.iv_user_icon);
        // Every received message uses the launcher icon, cropped to a circle, as the sender
        // avatar.
        Glide.with(helper.itemView.getContext())
                .load(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mIvUserIcon);

        LinearLayout mLForms = helper.getView(R.id.ll_form_item);
        // The holder is recycled, so the lines from an earlier bind must be removed or they would
        // pile up under the new ones.
        mLForms.removeAllViews();

        // 展示每项身体信息，同时收集到 userInfo 中供修改使用
        final UserInfo userInfo = new UserInfo();
        // An empty parameter list leaves the form empty but still wires both buttons, and update
        // then sends a UserInfo with nothing set.
        for (ChatResult.ParamsBean param : data.getParams()) {
            TextView itemView = (TextView) LayoutInflater.from(helper.itemView.getContext()).inflate(R.layout.view_chat_form_item, mLForms, false);
            // Each line reads description, colon, value and unit with no space before the unit;
            // for example description "身高", value "170" and unit "cm" give "身高: 170cm".
            itemView.setText(param.getParamDescription()+": "+param.getParamValue()+param.getParamUnit());

            if (param.getParamName().equals("height")) {
                // Numeric fields are parsed with Double.valueOf, so a non-numeric value throws
                // NumberFormatException out of convert.
                userInfo.setHeight(Double.valueOf(param.getParamValue()));
            } else if (param.getParamName().equals("weight")) {
                userInfo.setWeight(Double.valueOf(param.getParamValue()));
            } else if (param.getParamName().equals("sex")) {
                // Only the exact text "男" maps to 1; every other value, "女" included, maps to 2.
                userInfo.setSex("男".equals(param.getParamValue())?1:2);
            } else if (param.getParamName().equals("age")) {
                // Age goes through Integer.valueOf, so a decimal such as "25.5" throws instead of
                // being rounded.
                userInfo.setAge(Integer.valueOf(param.getParamValue()));
            } else if (param.getParamName().equals("waist")) {
                userInfo.setWaist(Double.valueOf(param.getParamValue()));
            } else if (param.getParamName().equals("careerType")) {
                // Unmatched career text leaves careerType unset on the UserInfo.
                if (param.getParamValue().equals("轻体力")) {
                    userInfo.setCareerType(1);
                } else if (param.getParamValue().equals("中体力")) {
                    userInfo.setCareerType(2);
                } else if (param.getParamValue().equals("重体力")) {
                    userInfo.setCareerType(3);
                }
            } else if (param.getParamName().equals("exerciseHabit")) {
                if (param.getParamValue().equals("从不锻炼")) {
                    // The three habit texts map to 1, 2 and 3 in order; any other text leaves the
                    // field unset.
                    userInfo.setExerciseHabbit(1);
                } else if (param.getParamValue().equals("偶尔锻炼")) {
                    userInfo.setExerciseHabbit(2);
                } else if (param.getParamValue().equals("经常锻炼")) {
                    userInfo.setExerciseHabbit(3);
                }
            } else if (param.getParamName().equals("bfr")) {
                userInfo.setBfr(Double.valueOf(param.getParamValue()));
            }

            // Each line is added after its value is parsed, so a value that fails to parse stops
            // the loop before its line appears.
            mLForms.addView(itemView);
        }

        // Each bind installs a new handler, replacing the one from the last message shown in this
        // holder and capturing this bind's UserInfo.
        helper.getView(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.click(2, userInfo);
            }
        });

        // Submit passes code 3 and null, so the listener must not expect a payload for this code.
        helper.getView(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.click(3, null);
            }
        });
    }

    @Override
    public void onClick(BaseViewHolder helper, ChatResult data, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, ChatResult data, int position) {
        // Returns true for every long press without taking any action.
        return true;
    }
}
