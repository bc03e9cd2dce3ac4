/*
 * Writes a contract to contrato.pdf in the given directory when the builder is constructed. The
 * constructor builds five text lines from the contract and the resources, and escribirPdf turns
 * them into a minimal one-page PDF with its cross-reference table. Write errors are logged, not
 * thrown.
 */
package pdfgen;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import es.evriria.minijob.R;
import es.evriria.minijob.entities.Contrato;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import util.EstadoUtils;

/**
 * Construye el documento PDF de un contrato (contrato.pdf en el directorio de archivos de la
 * aplicación): una página con los datos del contrato en Helvetica.
 */
public class ContractPdfBuilder {

    /**
     * Archivo PDF construido.
     */
    public final File pdfFile;

    public ContractPdfBuilder(Contrato contract, Resources resources, Context context, File filesDir) {
        this.pdfFile = new File(filesDir, "contrato.pdf");
        // Needs vendedor and comprador set, and an estado that indexes R.array.estados.
        final String[] lineas = {
                resources.getString(R.string.contrato) + " " + contract.getId(),
                resources.getString(R.string.empleador) + ": " + contract.getVendedor().getNombre() + " ("
                        + contract.getVendedor().getCorreoElectronico() + ")",
                resources.getString(R.string.empleado) + ": " + contract.getComprador().getCorreoElectronico(),
                resources.getString(R.string.descripcion) + ": " + contract.getDescripcion(),
                resources.getString(R.string.estado) + ": " + EstadoUtils.getEstadoString(contract.getEstado(), context)};
        try (OutputStream out = new FileOutputStream(pdfFile)) {
            out.write(escribirPdf(lineas));
        } catch (IOException e) {
            Log.e("ContractPdfBuilder", "No se pudo escribir " + pdfFile, e);
        }
    }

    /**
     * PDF de una página con una línea de texto por elemento, en WinAnsiEncoding (igual que
     * ISO-8859-1 en las letras del español: un carácter es un byte).
     */
    private static byte[] escribirPdf(String[] lineas) {
        // Font F1 at 12 points, first line at x=50, y=790, and each T* moves 18 units down the
        // 595x842 page.
        final StringBuilder texto = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL\n");
        for (String linea : lineas) {
            // Backslashes are escaped first so the ones added for parentheses aren't doubled: a(b)
            // becomes a\(b\).
            texto.append('(').append(linea.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj T*\n");
        }
        texto.append("ET");
        // Object i gets number i+1: catalog 1, page tree 2, page 3, font 4, content 5. /Length
        // counts characters, which equal bytes after ISO-8859-1 encoding.
        final String[] objetos = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> "
                        + "/Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + texto.length() + " >>\nstream\n" + texto + "\nendstream"};
        final StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        final StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objetos.length; i++) {
            // Records the offset before the object is appended, so the first entry is 9, the
            // length of "%PDF-1.4" plus its newline; every entry is 20 bytes long.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objetos[i]).append("\nendobj\n");
        }
        final int inicioXref = pdf.length();
        // /Size 6 counts free entry 0 plus the five objects.
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(inicioXref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
