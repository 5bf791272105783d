package com.rentario.oss.ui;
public class WidePopupComboBox<E> extends javax.swing.JComboBox<E> {}
