package com.branorix.oilfieldcertificates;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
