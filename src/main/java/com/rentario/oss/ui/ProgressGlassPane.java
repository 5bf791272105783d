package com.rentario.oss.ui;
public class ProgressGlassPane extends javax.swing.JPanel {}
