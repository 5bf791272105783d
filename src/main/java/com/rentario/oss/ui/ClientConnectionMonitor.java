package com.rentario.oss.ui;
public class ClientConnectionMonitor extends javax.swing.JPanel {}
