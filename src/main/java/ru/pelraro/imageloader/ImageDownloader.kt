package ru.pelraro.imageloader

/** Fetches the bytes of an image by its URL for the image loader. */
interface ImageDownloader
