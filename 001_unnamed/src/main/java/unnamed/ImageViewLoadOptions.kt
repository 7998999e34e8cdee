package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation

/** Loads [url] with a placeholder, an error image and, when given, a [transformation] (e.g. rounded corners). */
fun ImageView.loadImage(url: String?, placeholder: Int, error: Int, transformation: Transformation<Bitmap>? = null) {
    var request = Glide.with(this).load(url).placeholder(placeholder).error(error)
    if (transformation != null) request = request.transform(transformation)
    request.into(this)
}

/** Loads [url], showing [placeholder] meanwhile unless it is 0. */
fun ImageView.load(url: String?, placeholder: Int) {
    val request = Glide.with(this).load(url)
    (if (placeholder != 0) request.placeholder(placeholder) else request).into(this)
}
