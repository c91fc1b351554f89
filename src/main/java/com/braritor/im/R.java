package com.braritor.im;

public final class R {}
