/*
 * Defines three named states: Microphone, Delete and Progressbar.
 */
package com.base.fufinder.enums;

public enum FuEditTextSttEn {
    Microphone, Delete, Progressbar
}
