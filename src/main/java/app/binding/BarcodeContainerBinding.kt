package app.binding

/** A feed barcode row's placeholder (item_barcode_loyalty_container's barContainer): the features' badges binding. */
typealias BarcodeContainerBinding = binding.FeatureBadgesBinding
