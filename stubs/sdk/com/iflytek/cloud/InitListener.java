// Stand-in for iFlytek speech SDK: the engine initialisation callback type (the app passes only null).
package com.iflytek.cloud;

public interface InitListener {
}
