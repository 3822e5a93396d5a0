/*
 * Plain holder of fourteen ints, two float offsets, the imgUrl string and a list of EventArea
 * entries. Getters and setters store and return values unchanged, with no range checks. Until set,
 * every int reads 0, the offsets read 0.0, and imgUrl and eventAreas read null.
 */
package com.lzx.sdk.reader_business.entity;

import java.util.List;

public class FloatingScreenConfigBean {
    private int id;
    private int showType;
    private int showCountMax;
    private int modalType;
    /**
     * offsetX and offsetY are the only floats here; every other number is an int and holds whole
     * values only.
     */
    private float offsetX;
    private float offsetY;
    private int outsideDis;
    private int animStyle;
    private String imgUrl;
    private int imgW;
    private int imgH;
    /**
     * Declared height before width, the reverse of imgW and imgH; the accessors are named by
     * field, so the order does not matter to callers.
     */
    private int canvasHeight;
    private int canvasWidth;
    /**
     * The dismiss fields form a start and border pair on each axis, the same four names each
     * EventArea carries as startX, startY, borderX and borderY.
     */
    private int dismissStartX;
    private int dismissStartY;
    private int dismissBorderX;
    private int dismissBorderY;
    /**
     * Null until set. The setter keeps the caller's list and the getter returns that same list, so
     * changes made through either show in this bean.
     */
    private List<EventArea> eventAreas;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Stored as given, including zero or negative values.
     */
    public int getShowCountMax() {
        return showCountMax;
    }

    public void setShowCountMax(int showCountMax) {
        this.showCountMax = showCountMax;
    }

    public int getModalType() {
        return modalType;
    }

    public void setModalType(int modalType) {
        this.modalType = modalType;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public int getOutsideDis() {
        return outsideDis;
    }

    public void setOutsideDis(int outsideDis) {
        this.outsideDis = outsideDis;
    }

    public int getAnimStyle() {
        return animStyle;
    }

    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgW() {
        return imgW;
    }

    public void setImgW(int imgW) {
        this.imgW = imgW;
    }

    public int getImgH() {
        return imgH;
    }

    public void setImgH(int imgH) {
        this.imgH = imgH;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public int getDismissStartX() {
        return dismissStartX;
    }

    public void setDismissStartX(int dismissStartX) {
        this.dismissStartX = dismissStartX;
    }

    public int getDismissStartY() {
        return dismissStartY;
    }

    public void setDismissStartY(int dismissStartY) {
        this.dismissStartY = dismissStartY;
    }

    public int getDismissBorderX() {
        return dismissBorderX;
    }

    public void setDismissBorderX(int dismissBorderX) {
        this.dismissBorderX = dismissBorderX;
    }

    public int getDismissBorderY() {
        return dismissBorderY;
    }

    public void setDismissBorderY(int dismissBorderY) {
        this.dismissBorderY = dismissBorderY;
    }

    public List<EventArea> getEventAreas() {
        return eventAreas;
    }

    public void setEventAreas(List<EventArea> eventAreas) {
        this.eventAreas = eventAreas;
    }

    /**
     * Static, so an EventArea can be made on its own without an outer config instance; it has only
     * the default constructor.
     */
    public static class EventArea {
        /**
         * actionType is an int and actionValue a string, the same pair MineBean and MultiBlockBean
         * hold.
         */
        private int actionType;
        private String actionValue;
        /**
         * Ints read 0 until set, so an unset area has startX, startY, borderX and borderY all 0.
         */
        private int startX;
        private int startY;
        private int borderX;
        private int borderY;

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public String getActionValue() {
            return actionValue;
        }

        public void setActionValue(String actionValue) {
            this.actionValue = actionValue;
        }

        public int getStartX() {
            return startX;
        }

        public void setStartX(int startX) {
            this.startX = startX;
        }

        public int getStartY() {
            return startY;
        }

        public void setStartY(int startY) {
            this.startY = startY;
        }

        public int getBorderX() {
            return borderX;
        }

        public void setBorderX(int borderX) {
            this.borderX = borderX;
        }

        public int getBorderY() {
            return borderY;
        }

        public void setBorderY(int borderY) {
            this.borderY = borderY;
        }
    }
}
