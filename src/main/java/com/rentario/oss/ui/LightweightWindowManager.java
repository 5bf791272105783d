package com.rentario.oss.ui;
public class LightweightWindowManager extends javax.swing.JPanel {}
