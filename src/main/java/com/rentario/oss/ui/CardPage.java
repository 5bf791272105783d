package com.rentario.oss.ui;
public interface CardPage {}
