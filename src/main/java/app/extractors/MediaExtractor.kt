package app.extractors

/** Extracts media samples from a container format (ExoPlayer's Extractor, as MultiCallback names it). */
interface MediaExtractor
