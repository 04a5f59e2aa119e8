package com.obsabex.oa.app.core.component.enums;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

/**
 * <p>title: 会议室设施</p>
 * A facility key of a meeting room (as the server joins them with "#") and its icon.
 */
public enum DeviceEnum {
    WIFI("wifi", R.mipmap.icon__wifi),
    TV("tv", R.mipmap.icon__tv),
    PROJECTOR("projector", R.mipmap.icon__projector),
    VIDEO("video", R.mipmap.icon__video),
    CAMERA("camera", R.mipmap.icon__camera),
    PHONE("phone", R.mipmap.icon__phone),
    BOARD("board", R.mipmap.icon__board);

    private final String key;
    private final int resource;

    DeviceEnum(String key, int resource) {
        this.key = key;
        this.resource = resource;
    }

    /**
     * The icon of the facility key; 0 for an unknown key.
     */
    public static int getResourceByKey(String key) {
        for (DeviceEnum e : DeviceEnum.values()) {
            if (e.key.equals(key)) {
                return e.resource;
            }
        }
        return 0;
    }
}
