/*
 * Maps a server response whose data is one task info, on top of what ResponseFormatV2 carries. It
 * has only getters and setters, which are filled and read by whatever parses the response.
 */
package com.lzx.sdk.reader_business.advert;

import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class AdWelfareTaskInfoRes extends ResponseFormatV2 {
    private TaskInfo data;

    public TaskInfo getData() {
        return data;
    }

    public void setData(TaskInfo data) {
        this.data = data;
    }

    /**
     * The task's own code and message, kept apart from the code and message of the response around
     * it.
     */
    public static class TaskInfo {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
