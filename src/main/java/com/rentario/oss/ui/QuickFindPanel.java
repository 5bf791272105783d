package com.rentario.oss.ui;
public class QuickFindPanel extends javax.swing.JPanel {}
