package com.rentario.oss.ui;
public abstract class SimpleSwingAnimator {}
