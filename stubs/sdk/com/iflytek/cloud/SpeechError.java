// Stand-in for iFlytek speech SDK: a synthesis error (a listener parameter only).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
