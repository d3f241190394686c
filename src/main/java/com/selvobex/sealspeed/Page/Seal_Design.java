/*
 * A page of seal templates: six CircleCanvas previews, one SealView and a three-column grid of
 * badge templates. Tapping a CircleCanvas starts Make with that preview's type, inner-ring flag
 * and texts as extras. The SealView starts NewMake with no extras, and a grid item is sent to
 * Funny_Make as JSON. The title bar works as on the image page: back opens History, and the menu
 * shows an ad and then sets "svipdata".
 */
package com.selvobex.sealspeed.Page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.google.gson.Gson;
import com.selvobex.sealspeed.AD.ADSDK;
import com.selvobex.sealspeed.Enity.Data0001;
import com.selvobex.sealspeed.Handle.CircleCanvas;
import com.selvobex.sealspeed.Handle.HandleData;
import com.selvobex.sealspeed.Handle.HandleFunction01;
import com.selvobex.sealspeed.Handle.SealView;
import com.selvobex.sealspeed.Page.Design.Funny_Make;
import com.selvobex.sealspeed.Page.Design.History;
import com.selvobex.sealspeed.Page.Design.Make;
import com.selvobex.sealspeed.Page.Design.NewMake;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;
import com.selvobex.sealspeed.Tools.SealAdapter;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles both the title-bar events and the clicks on the seven preview views.
 */
public class Seal_Design extends Fragment implements TitleBarView.onItemClickListener, View.OnClickListener {
    private TitleBarView mSealDesignTitlebar;
    private LinearLayout mSealDesignLin01;
    private CircleCanvas mDesignRules01;
    private CircleCanvas mDesignRules02;
    private CircleCanvas mDesignRules03;
    private CircleCanvas mDesignRules04;
    private CircleCanvas mDesignRules05;
    private CircleCanvas mDesignRules06;
    private SealView mDesignRules07;
    private RecyclerView mSealDesignCustom;
    private ImageView mSealDesignImage;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the view.
        return inflater.inflate(R.layout.seal__design, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView finds views through the activity, which holds this layout only once
        // onCreateView has returned. onResume then relies on the title bar being set here.
        initView();
    }

    private void initView() {
        mSealDesignTitlebar = getActivity().findViewById(R.id.seal_design_titlebar);
        // The listener is attached as soon as the title bar is found, before anything else in
        // initView can fail.
        mSealDesignTitlebar.setOnItemClickListener(this);
        mDesignRules01 = getActivity().findViewById(R.id.design_rules01);
        mDesignRules02 = getActivity().findViewById(R.id.design_rules02);
        mDesignRules03 = getActivity().findViewById(R.id.design_rules03);
        mDesignRules04 = getActivity().findViewById(R.id.design_rules04);
        mDesignRules05 = getActivity().findViewById(R.id.design_rules05);
        mDesignRules06 = getActivity().findViewById(R.id.design_rules06);
        mDesignRules07 = getActivity().findViewById(R.id.design_rules07);

        // All seven previews share onClick, which picks the action by view ID.
        mDesignRules01.setOnClickListener(this);
        mDesignRules02.setOnClickListener(this);
        mDesignRules03.setOnClickListener(this);
        mDesignRules04.setOnClickListener(this);
        mDesignRules05.setOnClickListener(this);
        mDesignRules06.setOnClickListener(this);
        mDesignRules07.setOnClickListener(this);

        mSealDesignCustom = getActivity().findViewById(R.id.seal_design_custom);
        // Three columns fit each group of three items below on one row: 7 drawables times 3 items
        // gives 21 items in 7 rows.
        GridLayoutManager layout = new GridLayoutManager(getActivity(), 3);
        mSealDesignCustom.setLayoutManager(layout);
        int lineColor = getResources().getColor(R.color.line_color);
        DefaultItemDecoration decoration = new DefaultItemDecoration(lineColor, HandleData.dp(0), HandleData.dp(0), 99);
        mSealDesignCustom.addItemDecoration(decoration);

        // Each group repeats the same three texts with one drawable, so every grid row shows one
        // badge image in three text variants.
        List<Data0001> list = new ArrayList<>();
        list.add(new Data0001("保证金", "¥200", HandleData.dp(9), HandleData.dp(13), R.drawable.b1));
        list.add(new Data0001("绝对真实", "", HandleData.dp(13), 15, R.drawable.b1));
        list.add(new Data0001("全场大清底", "1w起", HandleData.dp(11), HandleData.dp(9), R.drawable.b1));

        list.add(new Data0001("保证金", "¥200", HandleData.dp(9), HandleData.dp(13), R.drawable.b2));
        list.add(new Data0001("绝对真实", "", HandleData.dp(13), 15, R.drawable.b2));
        list.add(new Data0001("全场大清底", "1w起", HandleData.dp(11), HandleData.dp(9), R.drawable.b2));

        list.add(new Data0001("保证金", "¥200", HandleData.dp(9), HandleData.dp(13), R.drawable.bn));
        list.add(new Data0001("绝对真实", "", HandleData.dp(13), 15, R.drawable.bn));
        list.add(new Data0001("全场大清底", "1w起", HandleData.dp(11), HandleData.dp(9), R.drawable.bn));

        list.add(new Data0001("保证金", "¥200", HandleData.dp(9), HandleData.dp(13), R.drawable.b5));
        list.add(new Data0001("绝对真实", "", HandleData.dp(13), 15, R.drawable.b5));
        list.add(new Data0001("全场大清底", "1w起", HandleData.dp(11), HandleData.dp(9), R.drawable.b5));

        list.add(new Data0001("保证金", "¥200", HandleData.dp(9), HandleData.dp(13), R.drawable.b6));
        list.add(new Data0001("绝对真实", "", HandleData.dp(13), 15, R.drawable.b6));
        list.add(new Data0001("全场大清底", "1w起", HandleData.dp(11), HandleData.dp(9), R.drawable.b6));

        list.add(new Data0001("保证金", "¥200", HandleData.dp(9), HandleData.dp(13), R.drawable.b7));
        list.add(new Data0001("绝对真实", "", HandleData.dp(13), 15, R.drawable.b7));
        list.add(new Data0001("全场大清底", "1w起", HandleData.dp(11), HandleData.dp(9), R.drawable.b7));

        list.add(new Data0001("保证金", "¥200", HandleData.dp(9), HandleData.dp(13), R.drawable.b8));
        list.add(new Data0001("绝对真实", "", HandleData.dp(13), 15, R.drawable.b8));
        list.add(new Data0001("全场大清底", "1w起", HandleData.dp(11), HandleData.dp(9), R.drawable.b8));

        SealAdapter sealAdapter = new SealAdapter(getActivity(), list);
        sealAdapter.set_linsize(55);
        mSealDesignCustom.setAdapter(sealAdapter);
        // The listener is set after setAdapter and turns the tapped item into JSON with Gson. The
        // started page gets that string under the "data" key.
        sealAdapter.setClick(new SealAdapter.onData0001Listner() {
            @Override
            public void click(Data0001 data0001, int position) {
                Intent intent = new Intent(getActivity(), Funny_Make.class);
                Gson gson = new Gson();
                String s = gson.toJson(data0001);
                intent.putExtra("data", s);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(getActivity() instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One intent for Make is built before the switch; each CircleCanvas case fills it with the
        // same four keys.
        Intent intent = new Intent(getActivity(), Make.class);
        if (!(getActivity() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        switch (v.getId()) {
            case R.id.design_rules01:
                // The extras copy the preview's current state: its type, whether it has an inner
                // circle, and the inner and outer ring texts. Renaming a key here means renaming
                // it where Make reads it.
                intent.putExtra("type", mDesignRules01.getType());
                intent.putExtra("isdown", mDesignRules01.isIsdowncircle());
                intent.putExtra("downtext", mDesignRules01.getD_circleText());
                intent.putExtra("toptext", mDesignRules01.getCircleText());
                getActivity().startActivity(intent);
                break;
            case R.id.design_rules02:
                intent.putExtra("type", mDesignRules02.getType());
                intent.putExtra("isdown", mDesignRules02.isIsdowncircle());
                intent.putExtra("downtext", mDesignRules02.getD_circleText());
                intent.putExtra("toptext", mDesignRules02.getCircleText());
                getActivity().startActivity(intent);
                break;
            case R.id.design_rules03:
                intent.putExtra("type", mDesignRules03.getType());
                intent.putExtra("isdown", mDesignRules03.isIsdowncircle());
                intent.putExtra("downtext", mDesignRules03.getD_circleText());
                intent.putExtra("toptext", mDesignRules03.getCircleText());
                getActivity().startActivity(intent);
                break;
            case R.id.design_rules04:
                intent.putExtra("type", mDesignRules04.getType());
                intent.putExtra("isdown", mDesignRules04.isIsdowncircle());
                intent.putExtra("downtext", mDesignRules04.getD_circleText());
                intent.putExtra("toptext", mDesignRules04.getCircleText());
                getActivity().startActivity(intent);
                break;
            case R.id.design_rules05:
                intent.putExtra("type", mDesignRules05.getType());
                intent.putExtra("isdown", mDesignRules05.isIsdowncircle());
                intent.putExtra("downtext", mDesignRules05.getD_circleText());
                intent.putExtra("toptext", mDesignRules05.getCircleText());
                getActivity().startActivity(intent);
                break;
            case R.id.design_rules06:
                intent.putExtra("type", mDesignRules06.getType());
                intent.putExtra("isdown", mDesignRules06.isIsdowncircle());
                intent.putExtra("downtext", mDesignRules06.getD_circleText());
                intent.putExtra("toptext", mDesignRules06.getCircleText());
                getActivity().startActivity(intent);
                break;
            case R.id.design_rules07:
                // The SealView case ignores the prepared Make intent and starts NewMake with a
                // fresh intent that carries no extras.
                Intent intent2 = new Intent(getActivity(), NewMake.class);
                if (!(getActivity() instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getActivity().startActivity(intent2);
                break;
        }
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onBackClick(View view) {

        // Back opens the History page through HandleFunction01 instead of closing this one.
        HandleFunction01.Jump_Common(getActivity(), History.class);
    }

    @Override
    public void onMenuClick(View view) {
        // The success flag is ignored: the toast shows and "svipdata" becomes true after any ad
        // result.
        ADSDK.getInstance().showAD(getActivity(), false, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean success) {
                ToastUtil.info("感谢支持！");
                SealSpeedApplication.getInstance().setbooleanData("svipdata", true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on each resume. The menu is hidden when mIsGDT is set or the version
        // string starts with "HW", and shown otherwise.
        if (ADSDK.mIsGDT) {
            mSealDesignTitlebar.showIvMenu(false);
        } else {
            Log.d("测试", "测试在此" + ADSDK.nowCheckVersion);
            if (ADSDK.nowCheckVersion.startsWith("HW")) {
                mSealDesignTitlebar.showIvMenu(false);
            } else {
                mSealDesignTitlebar.showIvMenu(true);
            }
        }
    }

}
