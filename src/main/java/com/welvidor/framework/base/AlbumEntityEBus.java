/*
 * Carries a list of picked items together with an integer source code; both are set only through
 * the constructor and read back through getters.
 */
package com.welvidor.framework.base;

import java.util.List;

/**
 * 相册选择结果事件, typeEvent 1 相册 2 拍照
 */
public class AlbumEntityEBus<T> {

    private List<T> datas;
    private int typeEvent;

    public AlbumEntityEBus(List<T> datas, int typeEvent) {
        this.datas = datas;
        this.typeEvent = typeEvent;
    }

    public List<T> getDatas() {
        return datas;
    }

    public int getTypeEvent() {
        return typeEvent;
    }
}
