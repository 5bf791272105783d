package com.rentario.oss.ui;
public class TristateCheckBox extends javax.swing.JPanel {}
