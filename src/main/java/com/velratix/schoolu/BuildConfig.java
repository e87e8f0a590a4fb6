package com.velratix.schoolu;

public final class BuildConfig {
}
