package com.rentario.oss.ui;
public class AutoHidePanel extends javax.swing.JPanel {}
