package com.rentario.oss.ui;
public class CardPanel extends javax.swing.JPanel {}
