package com.telberen.utils;

/**
 * The XML helper of the client; XmlResponseParser creates one before it reads an XML body.
 */
public class HSxml {
}
