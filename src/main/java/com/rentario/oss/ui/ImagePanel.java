package com.rentario.oss.ui;
public class ImagePanel extends javax.swing.JPanel {}
