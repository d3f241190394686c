/*
 * Shows a settings fragment with a one-column RecyclerView whose rows come from the
 * Custom_Enums.Set_Enity values, plus a button that calls the application's exit. Tapping a row or
 * its icon runs the same position-based action: feedback, go_new, a web page for either policy
 * document, a YYSDK share screen, or the Set_main activity. Views are looked up in init, which
 * runs from onActivityCreated.
 */
package com.selvobex.sealspeed.Page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.adapter.Chu_Recyle_Adapter01;
import com.selvobex.sealspeed.AD.ADSDK;
import com.selvobex.sealspeed.Enity.Custom_Enums;
import com.selvobex.sealspeed.Handle.HandleFunction01;
import com.selvobex.sealspeed.Page.Set_Page.Set_main;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;
import com.selvobex.sealspeed.WebViewActivity;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class Set extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the layout is inflated with a null parent, the container supplies no layout
        // parameters to the root view.
        return inflater.inflate(R.layout.set, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private RecyclerView mSetItems;
    private GridLayoutManager mLayoutManager;
    private Button mSetB1;
    private List<Chu_Recyle01> list;

    private void init() {
        // Views are found through the host activity rather than the fragment's own view. This
        // works only once the fragment's view is attached, which is why init runs from
        // onActivityCreated and not onCreateView.
        mSetItems = getActivity().findViewById(R.id.set_items);
        mSetB1 = getActivity().findViewById(R.id.set_b1);
        mSetB1.setOnClickListener(this);

        // A grid with one span lays the rows out as a single column.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mSetItems.setLayoutManager(mLayoutManager);
        DefaultItemDecoration decoration = new DefaultItemDecoration(getResources().getColor(R.color.line_color), 5, 20, 99);
        mSetItems.addItemDecoration(decoration);

        // Rows follow the enum's declaration order. Each row gets the entry's icon, a shared arrow
        // drawable, its title and an empty second text. The switch positions below depend on that
        // order, so reordering or inserting an enum value changes which action each row runs.
        list = Arrays.stream(Custom_Enums.Set_Enity.values()).map(f -> new Chu_Recyle01(f.getImgs(), com.chu.mylibrary.R.drawable.set_go, f.getT1(), "")).collect(Collectors.toList());
        Chu_Recyle_Adapter01 mAdapter = new Chu_Recyle_Adapter01(getContext(), list, true, R.drawable.bianhua01);
        mAdapter.set_linsize(45);
        mSetItems.setAdapter(mAdapter);
        mAdapter.textcolor(Color.WHITE, Color.WHITE);

        mAdapter.setImgClick(new Chu_Recyle_Adapter01.OnChu_Recyle01ImgListner() {
            @Override
            public void click(int position) {
                // Positions 0 to 6 each map to an action, and a higher position matches no case
                // and does nothing. The same mapping is repeated in setClick, so the two must
                // change together.
                switch (position) {
                    case 0:
                        HandleFunction01.feedback(getActivity());
                        break;
                    case 1:
                        HandleFunction01.go_new(getActivity());
                        break;
                    case 2:
                        // The page address is ADSDK.HOST, then appFlag, then the file name, joined
                        // by slashes.
                        Jump_web(getContext(), "《隐私政策》", ADSDK.HOST + "/" + ADSDK.appFlag + "/"+ "private.html");
                        break;
                    case 3:
                        Jump_web(getContext(), "《服务协议》", ADSDK.HOST + "/" + ADSDK.appFlag + "/" + "server.html");
                        break;
                    case 4:
                        YYSDK.getInstance().jumpShareList(getActivity());
                        break;
                    case 5:
                        YYSDK.getInstance().jumpShareSDK(getActivity());
                        break;
                    case 6:
                        HandleFunction01.Jump_Common(getActivity(), Set_main.class);
                        break;
                }
            }
        });

        mAdapter.setClick(new Chu_Recyle_Adapter01.onChu_Recyle01Listner() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        HandleFunction01.feedback(getActivity());
                        break;
                    case 1:
                        HandleFunction01.go_new(getActivity());
                        break;
                    case 2:
                        Jump_web(getContext(), "《隐私政策》", ADSDK.HOST + "/" + ADSDK.appFlag + "/"+ "private.html");
                        break;
                    case 3:
                        Jump_web(getContext(), "《服务协议》", ADSDK.HOST + "/" + ADSDK.appFlag + "/" + "server.html");
                        break;
                    case 4:
                        YYSDK.getInstance().jumpShareList(getActivity());
                        break;
                    case 5:
                        YYSDK.getInstance().jumpShareSDK(getActivity());
                        break;
                    case 6:
                        HandleFunction01.Jump_Common(getActivity(), Set_main.class);
                        break;
                }
            }

            @Override
            public void checkclick(boolean ischeck, int id) {

            }

            @Override
            public void longclick() {
                // A long press hands the same list back to the adapter through setData.
                mAdapter.setData(list, false, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_b1:
                SealSpeedApplication.getInstance().exit();
                break;
        }
    }

    private void Jump_web(Context context, String title, String url) {
        // The page title and address reach WebViewActivity as the "title" and "url" extras.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
