package com.rentario.oss.ui;
public class Banner extends javax.swing.JPanel {}
