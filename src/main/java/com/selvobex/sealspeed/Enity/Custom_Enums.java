package com.selvobex.sealspeed.Enity;

import com.selvobex.sealspeed.R;

/**
 * 自定义的枚举
 */
public class Custom_Enums {

    /**
     * 设置页面的条目
     * Set builds one row per constant in declaration order and its click tables switch on the
     * position, so the order here is fixed: reordering or adding a constant moves every row.
     */
    public enum Set_Enity {
        feedback(R.drawable.make, "意见反馈"),
        new_version(R.drawable.bianhua02, "检查新版本"),
        privacy_policy(R.drawable.border01, "隐私政策"),
        service_agreement(R.drawable.border02, "服务协议"),
        share_list(R.drawable.share, "第三方信息共享清单"),
        sdk_list(R.drawable.border03, "第三方SDK列表"),
        about(R.drawable.design, "关于我们");

        private int imgs;//图标
        private String title;//标题

        Set_Enity(int imgs, String title) {
            this.imgs = imgs;
            this.title = title;
        }

        public int getImgs() {
            return imgs;
        }

        public String getT1() {
            return title;
        }
    }
}
