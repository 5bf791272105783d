package com.rentario.oss.ui;
public class FocusContainerMonitor extends javax.swing.JPanel {}
