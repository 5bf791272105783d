package com.rentario.oss.ui;
public class DrawTools extends javax.swing.JPanel {}
