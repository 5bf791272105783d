package com.rentario.oss.ui;
public class CheckTreeManager { public static class CheckTreeSelectionModel {} }
