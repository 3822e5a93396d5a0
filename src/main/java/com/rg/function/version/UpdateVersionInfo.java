package com.rg.function.version;

// UNWRITTEN
public class UpdateVersionInfo {

    public void setMandatory(boolean arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setMessage(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setTitle(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setUrl(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setVersion(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}
